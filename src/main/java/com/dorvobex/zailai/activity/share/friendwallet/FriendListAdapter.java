package com.dorvobex.zailai.activity.share.friendwallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.FriendShip_Entity;
import com.dorvobex.zailai.http.entity.ShareEntity;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat friend list whose share button reflects each friend's shareStatus. Only 1, 4 and 5 are
 * mapped to button states.
 */
public class FriendListAdapter extends BaseAdapter {
	AQuery query;
	private LayoutInflater inflater;
	Activity activity;

	List<FriendShip_Entity> friends = new ArrayList<FriendShip_Entity>();

	public FriendListAdapter(Activity activity, AQuery query) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.query = query;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list itself. The list is
	 * held as is, and ShareResultCallback writes new statuses into it.
	 */
	public void setFriends(List<FriendShip_Entity> friends) {
		this.friends = friends;
	}

	/**
	 * Shows share entries as friends: each one's name and face, with no share status. Like
	 * setFriends, it does not call notifyDataSetChanged.
	 */
	public void setShareEntities(List<ShareEntity> shareEntities) {
		friends = new ArrayList<FriendShip_Entity>();
		for (ShareEntity shareEntity : shareEntities) {
			FriendShip_Entity friend = new FriendShip_Entity();
			friend.setName(shareEntity.getUsername());
			friend.setHeaderImg(shareEntity.getUserFaceIcon());
			friends.add(friend);
		}
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendListViewHolder holder = null;
		if (convertView == null) {
			holder = new FriendListViewHolder();
			convertView = inflater.inflate(R.layout.item_share, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_share_item_face);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_share_item_name);
			holder.shareButton = (Button) convertView.findViewById(R.id.bun_share_item);
			convertView.setTag(holder);
		} else {
			holder = (FriendListViewHolder) convertView.getTag();
		}
		FriendShip_Entity friend = friends.get(position);
		// A null or empty name or header image is passed on as an empty string.
		holder.nameText.setText(StringUtils.isEmpty(friend.getName()) ? "" : friend.getName());
		AppUtils.loadImage(this.query, holder.icon, StringUtils.isEmpty(friend.getHeaderImg()) ? "" : friend.getHeaderImg(),
				R.drawable.activity_me_icon);

		// The button is rebuilt from the model status on every bind, because the row may be
		// recycled: first as item_share inflates it, then for the status.
		holder.shareButton.setText("共享");
		holder.shareButton.setBackgroundResource(android.R.drawable.btn_default);
		holder.shareButton.setClickable(true);
		int status = friend.getShareStatus();
		updateButtonState(holder.shareButton, status);

		// 设置shareBtn click监听器
		holder.shareButton.setOnClickListener(new FriendListClickListener(this, position));

		return convertView;
	}

	/**
	 * 按钮状态控制，根据传入的status状态来更新
	 * 
	 * @param button
	 *            代改变状态的按钮实例
	 * @param status
	 *            服务器返回的共享状态码
	 */
	public void updateButtonState(Button button, int status) {
		// Any status other than 1, 4 or 5 changes nothing, so the button keeps what it shows (in
		// getView, the inflated state). Status 5 is the only non-clickable state.
		switch (status) {
		case 1:
			button.setText("已取消");
			button.setBackgroundResource(R.drawable.drawable_public_button_gray_selector);
			button.setClickable(true);
			break;
		case 4:
			button.setText("取消共享");
			button.setBackgroundResource(R.drawable.drawable_public_button_red_selector);
			button.setClickable(true);
			break;
		case 5:
			button.setText("请求中");
			button.setBackgroundResource(R.drawable.drawable_public_button_pink_selector);
			button.setClickable(false);
			break;
		}
	}

	class FriendListViewHolder {
		ImageView icon;
		TextView nameText;
		Button shareButton;
	}

	/**
	 * 共享操作请求服务器
	 * 
	 * @param curr_shareBtn
	 *            当前共享操作按钮实例
	 * @param status
	 *            用户操作后的分享状态值
	 * @param current_status
	 *            用户操作前的原始状态
	 * @param position
	 *            当前位置
	 */
	public void requestShare(final Button curr_shareBtn, final String status, final int current_status, int position) {

		// The friend's uid is looked up by position when the request is sent. current_status goes
		// to the callback so the button can be restored on failure.
		ServerApi.updateFriendType(activity, getLogTag(), status, friends.get(position).getUid(), new ShareResultCallback(this, curr_shareBtn, status,
				position, current_status));

	}

	/**
	 * Used as the request tag.
	 */
	public String getLogTag() {
		return FriendListAdapter.class.getSimpleName();
	}

}
