/*
 * Shows the user's own share entries in a ListView. Once the view is bound, initListeners builds a
 * fixed list of three ShareEntity objects, hands it to a FriendListAdapter and sets that adapter
 * on listView. The generated MyShareFragment_ subclass binds listView and then calls
 * initListeners, so the adapter exists only after view creation.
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
public class MyShareFragment extends BaseFragment {

    /**
     * Assigned by MyShareFragment_.onViewChanged; it stays null until the fragment's view exists.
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
     * Returns a new three-entry list on each call. The first entry has both flags at 1, the second
     * has only the share-to-me flag at 1, and the third has both flags at 0.
     */
    public List<ShareEntity> loadShareEntities() {
        List<ShareEntity> list = new ArrayList<ShareEntity>();
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setUsername("张三");
        shareEntity.setShareToMe(1);
        shareEntity.setShareToFriend(1);
        list.add(shareEntity);

        ShareEntity shareEntity2 = new ShareEntity();
        shareEntity2.setUsername("李四");
        shareEntity2.setShareToMe(1);
        shareEntity2.setShareToFriend(0);
        list.add(shareEntity2);

        ShareEntity shareEntity3 = new ShareEntity();
        shareEntity3.setUsername("王五");
        shareEntity3.setShareToMe(0);
        shareEntity3.setShareToFriend(0);
        list.add(shareEntity3);

        return list;

    }

}
