/*
 * Tailors BaseUIConfig for the editor. Each override returns a fresh raw List of FunctionItems
 * that sets which tools a screen offers and in what order, and showPermissionTip fills the
 * picker's tip area. The function id is read per menu, so one number can mean different tools: 0
 * is background in the edit menu, border in the border menu and crop in the crop menu. List order
 * is display order, and ids need not be sequential.
 */
package com.prisario.camera.config.peditor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.gallery.dialog.PermissionRequestDialog;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.lb.library.permission.PermissionUtil;

import editorconfig.FunctionItem;
import editorui.BaseUIConfig;

import java.util.ArrayList;
import java.util.List;

// Each menu item is built from a function id, an icon and a title.
public class PhotoEditorUIConfig extends BaseUIConfig {

    @Override
    public List getEditMenuItems() {
        // Ids here run 2, 0, 1, 3, so it is the id, not the position, that identifies each tool.
        List edit = new ArrayList();
        edit.add(new FunctionItem(2, R.drawable.vector_p_function_border, R.string.p_border));
        edit.add(new FunctionItem(0, R.drawable.vector_p_function_background, R.string.p_background));
        edit.add(new FunctionItem(1, R.drawable.vector_p_function_frame, R.string.p_frame));
        edit.add(new FunctionItem(3, R.drawable.vector_p_function_add, R.string.camera_photo));
        return edit;
    }

    @Override
    public List getBorderMenuItems() {
        // Border menu: id 0 is the border tool and id 1 adds a photo.
        List border = new ArrayList();
        border.add(new FunctionItem(0, R.drawable.vector_p_function_border, R.string.p_border));
        border.add(new FunctionItem(1, R.drawable.vector_p_function_add, R.string.camera_photo));
        return border;
    }

    @Override
    public List getColorMenuItems() {
        List colors = new ArrayList();
        // The color menu has one entry, the color tool at id 0.
        colors.add(new FunctionItem(0, R.drawable.icon_background_color, R.string.p_color));
        return colors;
    }

    @Override
    public void showPermissionTip(final PhotoSelectActivity activity, LinearLayout layoutTip) {
        // Clearing first keeps repeated calls from stacking several tips in the container.
        layoutTip.removeAllViews();
        // Inflated with no parent, so the XML root's layout params are dropped; explicit params
        // are supplied when the view is added below.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_read_media_permission_tip, null);
        view.findViewById(R.id.permission_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button starts a permission request from the activity, with
                // PermissionRequestDialog as the prompt; the numeric arguments are passed as they
                // are.
                PermissionUtil.requestPermissions(activity, 144, 1, new PermissionRequestDialog());
            }
        });
        view.setVisibility(View.VISIBLE);
        // A transparent background and zero container padding let the tip fill the container edge
        // to edge.
        view.setBackgroundColor(Color.TRANSPARENT);
        layoutTip.setPadding(0, 0, 0, 0);
        // The tip spans the full width and takes only the height its content needs.
        layoutTip.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public List getCropMenuItems() {
        // Crop menu ids are not contiguous (0, 8, 103, 104, 2, 1, 6, 3, 10); filters and adjust
        // use 103 and 104.
        List menus = new ArrayList();
        menus.add(new FunctionItem(0, R.drawable.vector_p_function_crop, R.string.p_crop));
        menus.add(new FunctionItem(8, R.drawable.vector_p_function_mosaic, R.string.p_mosaic));
        menus.add(new FunctionItem(103, R.drawable.vector_p_function_filter, R.string.p_filters));
        menus.add(new FunctionItem(104, R.drawable.vector_p_function_adjust, R.string.p_adjust));
        menus.add(new FunctionItem(2, R.drawable.vector_p_function_text, R.string.p_text));
        menus.add(new FunctionItem(1, R.drawable.vector_p_function_sticker, R.string.p_stickers));
        menus.add(new FunctionItem(6, R.drawable.vector_p_function_hdr, R.string.p_hdr));
        menus.add(new FunctionItem(3, R.drawable.vector_p_function_frame, R.string.p_frame));
        menus.add(new FunctionItem(10, R.drawable.vector_p_function_add, R.string.camera_photo));
        return menus;
    }

    @Override
    public List getRatioMenuItems() {
        // Ratio menu: ratio is id 1 but listed first, ahead of layout at id 0.
        List menus = new ArrayList();
        menus.add(new FunctionItem(1, R.drawable.vector_p_function_ratio, R.string.p_ratio));
        menus.add(new FunctionItem(0, R.drawable.vector_p_function_layout, R.string.p_layout));
        menus.add(new FunctionItem(2, R.drawable.vector_p_function_background, R.string.p_background));
        menus.add(new FunctionItem(3, R.drawable.vector_p_function_sticker, R.string.p_stickers));
        menus.add(new FunctionItem(7, R.drawable.vector_p_function_add, R.string.camera_photo));
        return menus;
    }

    @Override
    public boolean isCollapsible() {
        // Menus in this config do not collapse.
        return false;
    }

    @Override
    public List getFilterMenuItems() {
        List menus = new ArrayList();
        // Passing 0 as the icon gives no drawable, since Android never assigns 0 as a valid
        // resource id, so these two entries carry titles only.
        menus.add(new FunctionItem(0, 0, R.string.p_filters));
        menus.add(new FunctionItem(1, 0, R.string.p_adjust));
        return menus;
    }

    @Override
    public List getRotateMenuItems() {
        List menus = new ArrayList();
        menus.add(new FunctionItem(0, R.drawable.vector_p_function_rotate, R.string.p_rotate));
        // Filters uses id 100 in this menu but 103 in the crop and template menus, again because
        // ids are read per menu.
        menus.add(new FunctionItem(100, R.drawable.vector_p_function_filter, R.string.p_filters));
        menus.add(new FunctionItem(1, R.drawable.vector_p_function_v_flip, R.string.p_v_flip));
        menus.add(new FunctionItem(2, R.drawable.vector_p_function_h_flip, R.string.p_h_flip));
        menus.add(new FunctionItem(3, R.drawable.vector_p_function_move_left, R.string.p_left));
        menus.add(new FunctionItem(4, R.drawable.vector_p_function_move_right, R.string.p_right));
        menus.add(new FunctionItem(5, R.drawable.vector_p_function_move_up, R.string.p_up));
        menus.add(new FunctionItem(6, R.drawable.vector_p_function_move_down, R.string.p_down));
        menus.add(new FunctionItem(9, R.drawable.vector_p_function_replace, R.string.p_replace));
        return menus;
    }

    @Override
    public List getTemplateMenuItems() {
        // Template menu: filters and adjust reuse 103 and 104, followed by add-photo at 1 and
        // template at 0.
        List menus = new ArrayList();
        menus.add(new FunctionItem(103, R.drawable.vector_p_function_filter, R.string.p_filters));
        menus.add(new FunctionItem(104, R.drawable.vector_p_function_adjust, R.string.p_adjust));
        menus.add(new FunctionItem(1, R.drawable.vector_p_function_add, R.string.camera_photo));
        menus.add(new FunctionItem(0, R.drawable.vector_p_function_template, R.string.p_template));
        return menus;
    }

    @Override
    public List getLayoutMenuItems() {
        // Layout menu ids 2, 3, 0, 1, 4, 5, listed in display order.
        List menus = new ArrayList();
        menus.add(new FunctionItem(2, R.drawable.vector_p_function_ratio, R.string.p_ratio));
        menus.add(new FunctionItem(3, R.drawable.vector_p_function_border, R.string.p_border));
        menus.add(new FunctionItem(0, R.drawable.vector_p_function_layout, R.string.p_layout));
        menus.add(new FunctionItem(1, R.drawable.vector_p_function_background, R.string.p_background));
        menus.add(new FunctionItem(4, R.drawable.vector_p_function_sticker, R.string.p_stickers));
        menus.add(new FunctionItem(5, R.drawable.vector_p_function_add, R.string.camera_photo));
        return menus;
    }
}
