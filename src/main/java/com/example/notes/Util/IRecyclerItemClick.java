package com.example.notes.Util;

import android.os.Bundle;

/**
 * Told of a tapped row; the bundle carries the row's id under a key that names its list.
 */
public interface IRecyclerItemClick {
    void onItemClick(Bundle bundle);
}
