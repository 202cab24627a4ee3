/*
 * Binds a list of Message_Entity objects to ListView rows, using one of two row layouts chosen at
 * construction. setData keeps the caller's list object itself rather than a copy. A caller that
 * later adds to or clears that same list only needs to call notifyDataSetChanged for the rows to
 * follow. getView reuses each row through a ViewHolder stored in the view tag, then resets every
 * part that varies so a recycled row never keeps another message's image, count or dot. Send times
 * are shown relative to the timestamp given in setData.
 */
package com.dorvobex.zailai.activity.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.TimeUtil;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.view.circleImageView.CircleImageView;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/**
	 * 数据源
	 */
	private List<Message_Entity> items = new ArrayList<Message_Entity>();
	private Activity activity;
	private LayoutInflater inflater;

	/**
	 * item view
	 */
	private int layoutRes;
	/**
	 * Reference time passed with each send time to TimeUtil.formatTime; it changes only when
	 * setData is called again.
	 */
	private long timestamp;
	AQuery aq;

	public MessageAdapter(Activity act, AQuery aq, int layoutRes) {
		super();
		this.activity = act;
		inflater = LayoutInflater.from(act);
		this.layoutRes = layoutRes;
		this.aq = aq;
	}

	/**
	 * messages must not be null, since getCount calls size() on it.
	 */
	public void setData(List<Message_Entity> messages, long timestamp) {
		this.timestamp = timestamp;
		this.items = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id does not stay with a message once the list is reordered
		// or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root layout parameters from the row layout are not
			// applied at this point.
			convertView = inflater.inflate(layoutRes, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_message_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_message_title);
			holder.tipView = (TextView) convertView
					.findViewById(R.id.tv_message_tip);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_message_time);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_me_count);
			// faceView exists only in item_message_main; for the other layout it stays null and is
			// read only inside the item_message_main branch below.
			if (layoutRes == R.layout.item_message_main) {
				holder.faceView = (CircleImageView) convertView
						.findViewById(R.id.iv_message_face);
			}
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message_Entity messages = items.get(position);
		holder.titleView.setText(messages.getTypeName());
		holder.tipView.setText(messages.getContent());
		String time = TimeUtil.formatTime(messages.getSendTime(), timestamp);
		holder.timeView.setText(time);
		/**
		 * 设置头像和头像边上的数量
		 */
		if (layoutRes == R.layout.item_message_main) {
			// Both images start hidden on every bind and the switch shows at most one of them;
			// message types it does not list, such as 0 or 10, keep both hidden.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.faceView.setVisibility(View.INVISIBLE);
			// 设置头像边上的状态栏
			if (holder.countView != null) {
				if (messages.getStatus() == 0) {
					// A plain dot: a recycled row may still hold a type 1 count and its size.
					ViewGroup.LayoutParams layoutParams = holder.countView.getLayoutParams();
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.countView.setLayoutParams(layoutParams);
					holder.countView.setText("");
					holder.countView.setVisibility(View.VISIBLE);
				} else {
					holder.countView.setVisibility(View.GONE);
				}
			}
			// 设置头像
			switch (messages.getType()) {
			// Case 1 has no break: after setting the badge it also loads the round face image like
			// cases 2 and 5 to 8. The badge replaces the status dot set above: above 10 it becomes
			// an empty 30-pixel dot, from 1 to 10 a 60-pixel badge with the number (7 shows "7"),
			// and 0 or less hides it even for an unread message.
			case 1:
				int count = messages.getReadableCount();
				if (count > 10) {
					ViewGroup.LayoutParams layoutParams = holder.countView
							.getLayoutParams();
					layoutParams.height = 30;
					layoutParams.width = 30;
					holder.countView.setLayoutParams(layoutParams);
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText("");
				} else if (count > 0) {
					ViewGroup.LayoutParams layoutParams = holder.countView
							.getLayoutParams();
					layoutParams.height = 60;
					layoutParams.width = 60;
					holder.countView.setLayoutParams(layoutParams);
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText(messages.getReadableCount() + "");
				} else {
					holder.countView.setVisibility(View.GONE);
				}
				// 继续设置头像
			case 2:
				// 收到分享
			case 5:
			case 6:
			case 7:
			case 8:
				// 好友分享
				AppUtils.loadImage(aq, holder.faceView, messages.getLogo(),
						R.drawable.activity_me_icon);
				holder.faceView.setVisibility(View.VISIBLE);
				break;
			// Types 3 and 4 use the square icon view instead of the round face.
			case 3:
			case 4:
				AppUtils.loadImage(aq, holder.icon, messages.getLogo(),
						R.drawable.activity_me_icon);
				holder.icon.setVisibility(View.VISIBLE);
				break;
			// Type 9 uses the round face with its own placeholder image.
			case 9:
				AppUtils.loadImage(aq, holder.faceView, messages.getLogo(),
						R.drawable.activity_message_share_default);
				holder.faceView.setVisibility(View.VISIBLE);
				break;
			}
		} else if (layoutRes == R.layout.item_message) {
			// The plain item_message layout only toggles the dot by status and always shows the
			// logo in the square icon view.
			if (holder.countView != null) {
				if (messages.getStatus() == 0) {
					holder.countView.setVisibility(View.VISIBLE);
				} else {
					holder.countView.setVisibility(View.GONE);
				}
			}
			AppUtils.loadImage(aq, holder.icon, messages.getLogo(),
					R.drawable.activity_me_icon);
			holder.icon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView icon;
		TextView countView;
		CircleImageView faceView;
		TextView titleView;
		TextView tipView;
		TextView timeView;
	}

}
