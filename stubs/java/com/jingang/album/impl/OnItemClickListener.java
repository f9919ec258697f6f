// Stand-in for the Album library's OnItemClickListener: a click on a list item.
package com.jingang.album.impl;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
