/*
 * Drives a two-level expandable list in which each group row and its child rows are built from
 * plain strings. Group text comes from groupArray, and the child text for group i comes from
 * childArray at the same index i. Both row kinds reuse recycled views through a holder object kept
 * in the view's tag, so layout lookups happen only when a row is first inflated. Every row shows
 * the launcher icon through the shared image loader, and group rows swap a right or down arrow
 * depending on whether the group is open.
 */
package com.seldevo.jjhl.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.view.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserTeamAdapter extends BaseExpandableListAdapter {

	private List<String> groupArray;
	/**
	 * Inner list at index i holds the children of group i, so this list must have at least as many
	 * entries as groupArray or getChildrenCount and getChildView throw on the missing index.
	 */
	private List<List<String>> childArray;
	private Activity activity;
	public ImageLoader imageLoader;

	public UserTeamAdapter(Activity activity,List<String> groupArray,List<List<String>> childArray) {
		this.activity=activity;
		this.groupArray = groupArray;
		this.childArray = childArray;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions within one group, so the same id repeats across groups;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childArray.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String childText = childArray.get(groupPosition).get(childPosition);
		ChildViewHolder childViewHolder;
		View view;
		// A null convertView means no row is available to recycle, so the layout is inflated and
		// its views are cached in a holder; otherwise the holder stored by setTag is reused
		// without calling findViewById again.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_team_tow, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.team_item_img = (CircularImageView) view.findViewById(R.id.team_item_img);
			childViewHolder.team_item_name = (TextView) view.findViewById(R.id.team_item_name);
			childViewHolder.team_item_money = (TextView) view.findViewById(R.id.team_item_money);
			view.setTag(childViewHolder);
		} else {
			view = convertView;
			childViewHolder = (ChildViewHolder) view.getTag();
		}
		imageLoader.displayImage("drawable://" + R.mipmap.ic_launcher, childViewHolder.team_item_img, MallApplication.options);
		childViewHolder.team_item_name.setText(childText);
		childViewHolder.team_item_money.setText(childText);
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		String groupText = groupArray.get(groupPosition);
		GroupViewHolder groupViewHolder;
		View view;
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_team_one, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.team_item_right = (ImageView) view.findViewById(R.id.team_item_right);
			groupViewHolder.team_item_down = (ImageView) view.findViewById(R.id.team_item_down);
			groupViewHolder.team_item_img = (CircularImageView) view.findViewById(R.id.team_item_img);
			groupViewHolder.team_item_name = (TextView) view.findViewById(R.id.team_item_name);
			groupViewHolder.team_item_number = (TextView) view.findViewById(R.id.team_item_number);
			groupViewHolder.team_item_money = (TextView) view.findViewById(R.id.team_item_money);
			view.setTag(groupViewHolder);
		} else {
			view = convertView;
			groupViewHolder = (GroupViewHolder) view.getTag();
		}
		// Both arrows are set on every bind, because a recycled row keeps whatever visibility its
		// previous group left behind.
		if (isExpanded) {
			groupViewHolder.team_item_right.setVisibility(View.GONE);
			groupViewHolder.team_item_down.setVisibility(View.VISIBLE);
		}else {
			groupViewHolder.team_item_right.setVisibility(View.VISIBLE);
			groupViewHolder.team_item_down.setVisibility(View.GONE);
		}
		imageLoader.displayImage("drawable://" + R.mipmap.ic_launcher, groupViewHolder.team_item_img, MallApplication.options);
		groupViewHolder.team_item_name.setText(groupText);
		groupViewHolder.team_item_number.setText(groupText);
		groupViewHolder.team_item_money.setText(groupText);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// False because group and child ids are positions, which shift when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Group rows use item_team_one and child rows use item_team_tow, so each layout gets its own
	 * holder type and the getTag casts rely on the list keeping group and child views apart.
	 */
	class GroupViewHolder{
		ImageView team_item_right;
		ImageView team_item_down;
		CircularImageView team_item_img;
		TextView team_item_name;
		TextView team_item_number;
		TextView team_item_money;
	}
	class ChildViewHolder{
		CircularImageView team_item_img;
		TextView team_item_name;
		TextView team_item_money;
	}

}
