/*
 * Backs an ExpandableListView of StringPair rows. groups holds one StringPair per group, and
 * children holds, at the same index, an ArrayList of that group's StringPairs. setGroups replaces
 * the groups but also empties the children through clearAll, so setChildren has to follow with one
 * inner list per group, and it is setChildren that notifies the view once both are in place. Group
 * rows show the pair's key and an optional expand arrow; child rows show key and value, with a
 * separator line closing every group except the last.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.view.insurance.StringPair;

import java.util.ArrayList;

public class TransactDetailAdapter extends BaseExpandableListAdapter {
    
    private Context context;
    
    private ArrayList groups;
    
    /**
     * The outer list is index-aligned with groups. getChildrenCount indexes it by group position,
     * so it needs at least as many entries as groups.
     */
    private ArrayList children;
    
    // 是否显示展开、关闭的箭头
    private boolean isIndicatorVisible = false;
    
    public TransactDetailAdapter(Context context) {
        super();
        this.context = context;
        this.groups = new ArrayList();
        this.children = new ArrayList();
    }

    /**
     * Empties only the outer children list; the inner lists passed in earlier are not touched.
     */
    private synchronized void clearChildren() {
        if (null != children && !children.isEmpty()) {
            children.clear();
        }
    }
    
    public StringPair getGroupItem(int groupPosition) {
        return (StringPair)groups.get(groupPosition);
    }
    
    public StringPair getChildItem(int groupPosition, int childPosition) {
        ArrayList items = (ArrayList)children.get(groupPosition);
        return (StringPair)items.get(childPosition);
    }
    
    public synchronized void clearAll() {
        if (null != groups && !groups.isEmpty()) {
            groups.clear();
        }
        if (null != children && !children.isEmpty()) {
            children.clear();
        }
        // This notifies with both lists empty, so the view briefly sees zero groups.
        notifyDataSetChanged();
    }

    public void setChildren(ArrayList children) {
        clearChildren();
        // addAll copies only the outer references, so the adapter shares each inner ArrayList with
        // the caller.
        this.children.addAll(children);
        notifyDataSetChanged();
    }

    /**
     * The flag is read only in getGroupView, so a change affects only group rows drawn after it.
     */
    public void setIndicatorVisible(boolean isIndicatorVisible) {
        this.isIndicatorVisible = isIndicatorVisible;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Every child id and group id is 0 and hasStableIds returns false, so ids carry no meaning for
     * this adapter.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        StringPair pair = getChildItem(groupPosition, childPosition);
        
        TransactDetailChildHolder holder;
        // A recycled row reuses the holder stored in its tag and skips inflation and the view
        // lookups.
        if (convertView == null) {
            holder = new TransactDetailChildHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_1_child, null);
            holder.labelView= (TextView)convertView.findViewById(R.id.textview_expand_child_label);
            holder.contentView = (TextView)convertView.findViewById(R.id.textview_expand_child_con);
            holder.extraLine = (LinearLayout)convertView.findViewById(R.id.linearlayout_expand_child_line);
            convertView.setTag(holder);

        } else {
            holder = (TransactDetailChildHolder)convertView.getTag();
        }
        holder.labelView.setText(pair.key);
        holder.contentView.setText(pair.value);
        // For example, with 3 groups of 2 children each, the line shows under child 1 of groups 0
        // and 1 and stays hidden under group 2, whose last child ends the list.
        if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
            holder.extraLine.setVisibility(View.VISIBLE);
        } else {
            holder.extraLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.i("TransactDetailAdapter", "getChildrenCount==== "+((ArrayList)children.get(groupPosition)).size());
        return ((ArrayList)children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int position) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        StringPair pair = getGroupItem(groupPosition);
        
        TransactDetailGroupHolder holder;
        if (convertView == null) {
            holder = new TransactDetailGroupHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_1_parent, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.textview_expand_parent_title);
            holder.iconView = (ImageView)convertView.findViewById(R.id.textview_expand_parent_icon_1);
            convertView.setTag(holder);
        } else {
            holder = (TransactDetailGroupHolder) convertView.getTag();
        }
        holder.titleView.setText(pair.key);
        // When isIndicatorVisible is false, the icon's visibility and image are not set here.
        if (isIndicatorVisible) {
            holder.iconView.setVisibility(View.VISIBLE);
            // 展开关闭的箭头
            if (isExpanded) {
                holder.iconView.setImageResource(R.drawable.guide_expand_close);
            } else {
                holder.iconView.setImageResource(R.drawable.guide_expand_expand);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroups(ArrayList groupContent) {
        clearAll();
        // The groups are appended after clearAll has already notified, and no notify follows here;
        // the view refreshes on the next setChildren call.
        this.groups.addAll(groupContent);
    }
}
