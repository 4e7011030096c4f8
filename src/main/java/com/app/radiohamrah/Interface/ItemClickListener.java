/*
 * Callback taking the clicked view, its position, and whether the press was long.
 */
package com.app.radiohamrah.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
