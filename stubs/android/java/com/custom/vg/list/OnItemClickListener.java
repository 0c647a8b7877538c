package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

/** Stand-in for the label list library com.custom.vg.list (no registry serves it). parent is null. */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
