package com.example.notes.Util;

/**
 * Told of a tap on a paper's row or on its download button, by adapter position.
 */
public interface OnClick {
    void onViewClick(int pos);

    void onDownloadClick(int pos);
}
