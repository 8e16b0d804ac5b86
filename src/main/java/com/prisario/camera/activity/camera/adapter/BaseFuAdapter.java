package com.prisario.camera.activity.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.library.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;
import theme.BottomOverlay;
import theme.OverlayTheme;
import theme.ThemeApplier;

/**
 * Base of the panel lists: the items, the one item in "state" (the selected one), the panel theme
 * and the click listener. State, theme and language changes rebind only the affected part of each
 * shown holder.
 */
public abstract class BaseFuAdapter<T, H extends BaseFuAdapter.BaseFuHolder<T>> extends RecyclerView.Adapter<H> {

    private static final Object PAYLOAD_STATE = "state";
    private static final Object PAYLOAD_THEME = "theme";
    private static final Object PAYLOAD_LANGUAGE = "language";

    protected final LayoutInflater inflater;
    /** The kind of list, as the subclass passes it. */
    protected final int type;
    protected final ItemClickListener<T> listener;
    protected List<T> items = new ArrayList<>();
    protected T state;
    protected OverlayTheme theme;

    public BaseFuAdapter(LayoutInflater inflater, int type, ItemClickListener<T> listener) {
        this.inflater = inflater;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Null shows an empty list.
     */
    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getState() {
        return state;
    }

    public void setState(T state) {
        this.state = state;
        refreshState();
    }

    public void refreshState() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_STATE);
    }

    public void refreshLanguage() {
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_LANGUAGE);
    }

    public void setTheme(OverlayTheme theme) {
        this.theme = theme;
        notifyItemRangeChanged(0, getItemCount(), PAYLOAD_THEME);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        holder.item = items.get(position);
        holder.updateViews(holder.item);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload : payloads) {
            if (payload == PAYLOAD_STATE) {
                holder.onStateChanged();
            } else if (payload == PAYLOAD_THEME) {
                holder.onThemeChanged();
            } else if (payload == PAYLOAD_LANGUAGE) {
                holder.onLanguageChanged();
            }
        }
    }

    /**
     * A tap on the item view reports the item to the adapter's listener.
     */
    public static abstract class BaseFuHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, BottomOverlay {

        protected final BaseFuAdapter<T, ?> adapter;
        protected T item;

        public BaseFuHolder(BaseFuAdapter<T, ?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public abstract void updateViews(T item);

        public abstract void onStateChanged();

        public abstract void onLanguageChanged();

        /**
         * Hands every tagged view of the item to explainTag; nothing happens before a theme is set.
         */
        public void onThemeChanged() {
            if (adapter.theme != null) {
                ThemeApplier.apply(itemView, adapter.theme, this);
            }
        }

        /**
         * Item icon and name: theme content colour, accent colour while selected.
         */
        @Override
        public void explainTag(OverlayTheme theme, Object tag, View view) {
            if ("beautyItemImage".equals(tag)) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorUtil.createSelectedColorList(
                        theme.getContentColor(theme.isDark()), theme.getAccentColor()));
            } else if ("beautyItemText".equals(tag)) {
                ((TextView) view).setTextColor(ColorUtil.createSelectedColorList(
                        theme.getContentColor(theme.isDark()), theme.getAccentColor()));
            }
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(item, v, getAdapterPosition());
            }
        }
    }
}
