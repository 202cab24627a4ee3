/*
 * Shares a web page to WeChat friends or Moments through ShareSDK; each share initialises the SDK,
 * attaches the app logo as image data, and reports back through a listener holding a ShareHandler
 * on the main looper. requestInvite builds the wallet invite link from the stored user id, shows
 * the loading dialog and passes the link to InviteCallback, which receives the checkHasTicket
 * reply. share lets the user pick the target first, and the constants hold the texts used in share
 * messages.
 */
package com.dorvobex.zailai.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.util.share.ShareHandler;
import com.dorvobex.zailai.view.dialog.DialogListener;
import com.dorvobex.zailai.view.dialog.DialogUtils;

public class ShareHelper {

	public static final String slogan = "我的就是你的";
	public static final String inviteText = "这是我消费获得的优惠，咱们一起用呗!";
	public static final String groupBuyText = "与同城的优惠达人共享钱包";
	public static final String couponText = "这里有优惠力度堪比团购的优惠券!";
	public static final String couponWarning = "再来 让卡券不再成为您的负担";
	public static final String descriptionText = "从此，你所有的会员卡、优惠券、积分印花卡等都可以统统装进一个APP中随身携带，还有优惠到期提醒";
	public static String pendingText = "";

	public static void requestInvite(Context context) {
		// The loading dialog opened here is not closed in this method.
		AppUtils.showLoading(context);
		// With a stored user id of 42 the link is SHARE_WALLET_HTML_URL followed by ?senderId=42;
		// the id is not encoded.
		String url = ApiUrls.SHARE_WALLET_HTML_URL + "?senderId=" + UserPreferences.getUserId();
		Logger.debug("Again", "url=" + url);
		ServerApi.checkHasTicket(context, ShareHelper.getTag(), new InviteCallback(context, url));
	}

	public static void shareToWechat(Context context, String url, String title, String text) {
		// The SDK is initialised on every share call.
		ShareSDK.initSDK(context);
		Wechat.ShareParams params = new Wechat.ShareParams();
		params.setTitle(title);
		params.setText(text);
		// A web page share, so url is the link, and imageData carries the app logo decoded on each
		// call.
		params.shareType = Platform.SHARE_WEBPAGE;
		params.url = url;
		params.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
		// The handler is bound to the main looper and goes to the listener together with the
		// context.
		ShareHandler shareHandler = new ShareHandler(Looper.getMainLooper(), context);
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		platform.setPlatformActionListener(new WechatShareListener(context, shareHandler));
		platform.share(params);
	}

	public static void shareToWechatMoments(Context context, String url, String title, String text) {
		ShareSDK.initSDK(context);
		WechatMoments.ShareParams params = new WechatMoments.ShareParams();
		params.title = title;
		params.text = text;
		params.shareType = Platform.SHARE_WEBPAGE;
		params.url = url;
		params.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

		ShareHandler shareHandler = new ShareHandler(Looper.getMainLooper(), context);
		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		platform.setPlatformActionListener(new WechatMomentsShareListener(context, shareHandler));
		platform.share(params);
	}

	/**
	 * Lets the user pick WeChat friends or Moments. The caller's listener hears which one was
	 * picked (onConfirm friends, onCancel Moments) before the page is shared there.
	 */
	public static void share(final Activity activity, final String url, final String title, final String text, final DialogListener listener) {
		DialogUtils.showShareDialog(activity, new DialogListener() {
			@Override
			public void onConfirm() {
				// listener must not be null; it is told the choice first, and then the share
				// starts.
				listener.onConfirm();
				shareToWechat(activity, url, title, text);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
				shareToWechatMoments(activity, url, title, text);
			}
		});
	}

	public static String getTag() {
		return ShareHelper.class.getSimpleName();
	}
}
