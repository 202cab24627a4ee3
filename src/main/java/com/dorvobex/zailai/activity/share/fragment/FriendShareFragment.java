/*
 * Shows a list of share entries in a ListView. Once the view is bound, initListeners builds a
 * fixed list of three ShareEntity objects, wraps it in a FriendListAdapter and attaches that
 * adapter to listView. The generated FriendShareFragment_ subclass binds listView and then calls
 * initListeners, so these fields are set only after the view exists.
 */
package com.dorvobex.zailai.activity.share.fragment;

import android.widget.ListView;

import com.dorvobex.zailai.R;
import com.dorvobex.zailai.activity.share.friendwallet.FriendListAdapter;
import com.dorvobex.zailai.fragment.BaseFragment;
import com.dorvobex.zailai.http.entity.ShareEntity;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_share_listview)
public class FriendShareFragment extends BaseFragment {

    /**
     * Set by FriendShareFragment_.onViewChanged; it is null until the fragment's view has been
     * created.
     */
    @ViewById
    ListView listView;
    private FriendListAdapter adapter;
    private List<ShareEntity> shareEntities;

    @Override
    public void initViews() {

    }

    @AfterViews
    @Override
    public void initListeners() {
        shareEntities = loadShareEntities();
        adapter = new FriendListAdapter(activity, new AQuery(activity));
        adapter.setShareEntities(shareEntities);
        listView.setAdapter(adapter);
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Returns a new list on each call, holding three entries with flags of 0 or 1. Every entry has
     * the share-to-friend flag at 1, and only the first has the share-to-me flag at 0.
     */
    public List<ShareEntity> loadShareEntities() {
        List<ShareEntity> list = new ArrayList<ShareEntity>();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUsername("李四");
        shareEntity.setShareToMe(0);
        shareEntity.setShareToFriend(1);
        list.add(shareEntity);

        ShareEntity shareEntity2 = new ShareEntity();
        shareEntity2.setUsername("王五");
        shareEntity2.setShareToMe(1);
        shareEntity2.setShareToFriend(1);
        list.add(shareEntity2);

        ShareEntity shareEntity3 = new ShareEntity();
        shareEntity3.setUsername("张三");
        shareEntity3.setShareToMe(1);
        shareEntity3.setShareToFriend(1);
        list.add(shareEntity3);

        return list;

    }
}
