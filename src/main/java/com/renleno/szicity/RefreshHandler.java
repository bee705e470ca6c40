/*
 * Applies a query result to the host fragment's service tiles. Message 1 copies each result map's
 * "name" and "content" into the title and subtitle of the tile at the same index, then refreshes
 * the adapter; message 0 resets the host's queried flag.
 */
package com.renleno.szicity;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.entity.FragmentTab;
import com.renleno.szicity.model.ContentListModel;

import java.util.HashMap;
import java.util.List;

class RefreshHandler extends Handler {
    final OrderQueryFragment host;

    RefreshHandler (OrderQueryFragment instance) {
        this.host = instance;
    }

    @Override
    public void handleMessage (Message msg) {
        if (msg.what == 1) {
            List contents = ((ContentListModel) msg.obj).getItems();
            // host.serviceItems must hold at least as many entries as the result list, because
            // both lists share the same indexes.
            for (int i = 0; i < contents.size(); i++) {
                ((FragmentTab) host.serviceItems.get(i)).setTitle((String) ((HashMap) contents.get(i)).get("name"));
                ((FragmentTab) host.serviceItems.get(i)).setSubtitle((String) ((HashMap) contents.get(i)).get("content"));
            }
            host.adapter.notifyDataSetChanged();
        } else if (msg.what == 0) {
            host.queried = false;
        }
    }
}
