/*
 * Shows notice entries as rows holding each entry's title. It inflates customs_notice_item for new
 * rows and reuses the NoticeViewHolder kept in a recycled row's tag. Every element of items must
 * be a TitleAndContentModel.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.TitleAndContentModel;

import java.util.ArrayList;

/**
 * @ClassName: NoticeListAdapter
 */
public class NoticeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Last holder bound; each getView call reassigns it.
     */
    private NoticeViewHolder holder = null;
    private ArrayList items;
    /**
     * Entry bound by the most recent getView call.
     */
    private TitleAndContentModel noticeItem;

    public NoticeListAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    
    public void setItems(ArrayList items) {
		this.items = items;
	}
    
    /*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// items must be non-null; the constructor and setItems store it as given.
		return this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null for a row the list has not created yet, so the layout is inflated
		// only in that case.
		if (convertView == null) {
			holder = new NoticeViewHolder();
			convertView = inflater.inflate(R.layout.customs_notice_item,null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.customs_notice_info_tv);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		noticeItem = (TitleAndContentModel)items.get(position);
		// Only a non-null title is written to the text view.
		if (noticeItem.getTitle() != null) {
			holder.textView.setText(noticeItem.getTitle());
		}
		return convertView;
	}

}
