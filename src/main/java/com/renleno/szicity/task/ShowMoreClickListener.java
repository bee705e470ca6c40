/*
 * Click handler that reveals the task's allItems in pages of ten, using pageSize as the count
 * already shown.
 */
package com.renleno.szicity.task;

import android.util.Log;
import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

class ShowMoreClickListener implements View.OnClickListener{
	
	final  MoreInfosTask pagedList; 
	
	ShowMoreClickListener(MoreInfosTask pagedList){
		this.pagedList=pagedList;
	}

	@Override
	public void onClick(View v) {
		// With 35 items, pageSize goes from 10 to 20 to 30. Then 35 > 40 fails, so the last five
		// are appended and the button is hidden. A list of exactly pageSize+10 items also takes
		// the else branch.
		if(pagedList.allItems.size()>(pagedList.pageSize)+10){//判断除了剩下的，还大于（10）条的
			pagedList.displayItems.addAll(pagedList.allItems.subList(pagedList.pageSize, pagedList.pageSize+10));//添加数据
			
			pagedList.pageSize = pagedList.pageSize+10;//计数
			Log.d("ShowMoreInfosTask", "i" + pagedList.pageSize);
			pagedList.adapter.notifyDataSetChanged();
		}else{//判断除了剩下的，没有大于（10）条的	
			Log.d("ShowMoreInfosTask", "剩余的不足10条");
			pagedList.displayItems.addAll(pagedList.allItems.subList(pagedList.displayItems.size(), pagedList.allItems.size()));//添加数据
			pagedList.adapter.notifyDataSetChanged();
			pagedList.moreButton.setVisibility(View.INVISIBLE);
			pagedList.listView.setAdapter(pagedList.adapter);
		}
		DialogUtil.setListViewHeightBasedOnChildren(pagedList.listView);
	}

}
