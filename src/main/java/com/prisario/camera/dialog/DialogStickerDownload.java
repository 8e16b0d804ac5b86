/*
 * Starts a sticker download when the dialog is created and shows a DownloadProgressView bound to
 * that sticker. As a DownloadListener, it ignores start and progress and acts only on the end,
 * closing itself whatever the result.
 */
package com.prisario.camera.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prisario.camera.model.download.DownloadProgressView;
import com.prisario.camera.model.download.StickerDownloader;
import com.prisario.face.entity.StickerItem;

import cam.sweet.selfie.effect.camera.R;
import download.DownloadListener;

/**
 * Downloads a sticker the old camera asked for, showing its progress (the view follows the download itself); it closes itself when the
 * download ends (StickerDownloader posts the result to the panels).
 */
public class DialogStickerDownload extends DialogFragment implements DownloadListener {

    /**
     * Set only by create(), before the dialog is shown.
     */
    private StickerItem mItem;
    private DownloadProgressView mProgressView;

    public static DialogStickerDownload create(StickerItem item) {
        DialogStickerDownload dialog = new DialogStickerDownload();
        dialog.mItem = item;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mProgressView = new DownloadProgressView(requireContext());
        mProgressView.bindStickerItem(mItem);
        // The download begins inside onCreateDialog, so each time the dialog is created it calls
        // download again.
        StickerDownloader.download(requireActivity(), mItem, this);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter_set_download)
                .setView(mProgressView)
                .create();
    }

    @Override
    public void onDownloadStart(String key) {
    }

    @Override
    public void onDownloadProgress(String key, long current, long total) {
    }

    @Override
    public void onDownloadEnd(String key, int result) {
        // dismissAllowingStateLoss lets the end callback close the dialog even after the host has
        // saved its state; the result code is not looked at.
        dismissAllowingStateLoss();
    }
}
