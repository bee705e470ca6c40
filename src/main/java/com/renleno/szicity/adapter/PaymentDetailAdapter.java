/*
 * Backs an expandable list of monthly payment records. setGroups supplies the group rows, each a
 * StringPair whose key becomes the title. setDetails supplies four lists of MonthlyPayment for
 * endowment, medical, unemployment and injury. Both setters copy into lists the adapter owns and
 * call notifyDataSetChanged, so later changes to the caller's lists do not reach the display.
 * Group i's single child reads entry i of every payment list, so callers must keep groups and
 * payment lists aligned by position. Rows are recycled through holder objects stored as view tags.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.view.insurance.MonthlyPayment;
import com.renleno.szicity.view.insurance.StringPair;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Each group has at most one child row, showing that month's personal and unit payments for four
 * insurance types. The four lists are indexed by group position, not by child position.
 */
public class PaymentDetailAdapter extends BaseExpandableListAdapter {
    
    private Context context;
    
    /**
     * This raw list holds the StringPair group rows and is cleared and refilled only by setGroups.
     */
    private ArrayList groups;
    
    /**
     * Its size alone decides which groups get a child row.
     */
    private LinkedList endowmentItems;
    
    /**
     * Read at the group position, like the endowment list.
     */
    private LinkedList medicalItems;
    
    /**
     * Read at the group position, like the endowment list.
     */
    private LinkedList unemploymentItems;

    /**
     * Read at the group position, like the endowment list.
     */
    private LinkedList injuryItems;

    /**
     * All lists start empty, so the list shows no groups until setGroups is called.
     */
    public PaymentDetailAdapter(Context context) {
        this.context = context;
        this.groups = new ArrayList();
        this.endowmentItems = new LinkedList();
        this.medicalItems = new LinkedList();
        this.unemploymentItems = new LinkedList();
        this.injuryItems = new LinkedList();
    }

    /**
     * The child object returned here is always null. getChildView reads the four payment lists
     * directly instead.
     */
    public MonthlyPayment getChildItem(int groupPosition,
                                                  int childPosition) {
        return null;
    }

    public StringPair getGroupItem(int groupPosition) {
        // This unchecked cast requires groups to hold only StringPair. Any other element throws
        // ClassCastException when its row is drawn.
        return (StringPair)groups.get(groupPosition);
    }

    /**
     * A null argument is ignored, and the current groups and display stay as they are.
     */
    public void setGroups(ArrayList groupContent) {
        if (null != groupContent) {
            // The list is cleared before copying, so each call replaces the groups rather than
            // appending.
            groups.clear();
            groups.addAll(groupContent);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Each null argument leaves that list's old contents in place. The list is refreshed once at
     * the end, even when all four arguments are null.
     */
    public void setDetails(LinkedList endowmentList, LinkedList medicalList, LinkedList unemploymentList, LinkedList injuryList) {
        if (null != endowmentList) {
            endowmentItems.clear();
            endowmentItems.addAll(endowmentList);
        }

        if (null != medicalList) {
            medicalItems.clear();
            medicalItems.addAll(medicalList);
        }

        if (null != unemploymentList) {
            unemploymentItems.clear();
            unemploymentItems.addAll(unemploymentList);
        }

        if (null != injuryList) {
            injuryItems.clear();
            injuryItems.addAll(injuryList);
        }

        // This single notify after all four copies avoids redrawing rows against half-updated
        // lists.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id.
        return 0;
    }

    /**
     * Every one of the four lists must hold an entry at groupPosition. getChildrenCount checks
     * only the endowment list, so a shorter medical, injury or unemployment list throws here.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The group position, not childPosition, picks the entry. childPosition is always 0 here
        // because each group has one child.
        MonthlyPayment endowmentPayment = (MonthlyPayment)endowmentItems.get(groupPosition);

        MonthlyPayment medicalPayment = (MonthlyPayment)medicalItems.get(groupPosition);

        MonthlyPayment injuryPayment = (MonthlyPayment)injuryItems.get(groupPosition);

        MonthlyPayment unemploymentPayment = (MonthlyPayment)unemploymentItems.get(groupPosition);

        PaymentDetailChildHolder holder;
        // A new row is inflated only when there is no view to recycle, and its holder is filled
        // once.
        if (convertView == null) {
            holder = new PaymentDetailChildHolder(this);
            // Inflating with a null parent means the inflater applies no layout params from the
            // row's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_4_child, null);
            holder.medicalPersonalView = (TextView)convertView.findViewById(R.id.medical_by_personal);
            holder.medicalCompanyView = (TextView)convertView.findViewById(R.id.medical_by_company);
            holder.endowmentPersonalView = (TextView)convertView.findViewById(R.id.endowment_by_personal);
            holder.endowmentCompanyView = (TextView)convertView.findViewById(R.id.endowment_by_company);
            holder.unemploymentPersonalView = (TextView)convertView.findViewById(R.id.unemployment_by_personal);
            holder.unemploymentCompanyView = (TextView)convertView.findViewById(R.id.unemployment_by_company);
            holder.injuryPersonalView = (TextView)convertView.findViewById(R.id.injury_by_personal);
            holder.injuryCompanyView = (TextView)convertView.findViewById(R.id.injury_by_company);

            // Storing the holder as the tag lets a recycled view skip the eight lookups.
            convertView.setTag(holder);
        } else {
            holder = (PaymentDetailChildHolder)convertView.getTag();
        }
        // Each view takes one field from its own list's entry: medical values from medicalPayment,
        // endowment values from endowmentPayment, and so on.
        holder.medicalPersonalView.setText(medicalPayment.medicalPersonalPay);
        holder.medicalCompanyView.setText(medicalPayment.medicalUnitPay);
        holder.endowmentPersonalView.setText(endowmentPayment.endowmentPersonalPay);
        holder.endowmentCompanyView.setText(endowmentPayment.endowmentUnitPay);

        holder.unemploymentPersonalView.setText(unemploymentPayment.unemploymentPersonalPay);
        holder.unemploymentCompanyView.setText(unemploymentPayment.unemploymentUnitPay);

        holder.injuryPersonalView.setText(injuryPayment.injuryPersonalPay);
        holder.injuryCompanyView.setText(injuryPayment.injuryUnitPay);

        return convertView;
    }

    /**
     * One child per group, but only while the endowment list has an entry for that group. Example:
     * 3 groups and 2 endowment entries leave group 2 with no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty endowment list makes every group childless, so expanding any group shows
        // nothing.
        if (groupPosition >= endowmentItems.size()) {
            return 0;
        } else {
            return 1;
        }
        
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Only groups sets the count. The payment lists may be shorter or longer.
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Unlike the other adapter, the arrow icon here is always shown. Only its image follows the
     * expanded state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Only pair.key is read for display.
        StringPair pair = getGroupItem(groupPosition);
        
        PaymentDetailGroupHolder holder;
        if (convertView == null) {
            holder = new PaymentDetailGroupHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracsact_detail_4_parent, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.textview_expand_parent_title);
            holder.iconView = (ImageView)convertView.findViewById(R.id.textview_expand_parent_4_icon);            
            convertView.setTag(holder);
        } else {
            holder = (PaymentDetailGroupHolder) convertView.getTag();
        }
        // The title and icon are set on every bind, so a recycled row never keeps another group's
        // state.
        holder.titleView.setText(pair.key);
        // 展开关闭的箭头
        if (isExpanded) {
            // Expanded rows show guide_expand_close and collapsed rows show guide_expand_expand.
            holder.iconView.setImageResource(R.drawable.guide_expand_close);
        } else {
            holder.iconView.setImageResource(R.drawable.guide_expand_expand);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child clicks reach a click listener on the list.
        return true;
    }
}
