package com.dorvobex.zailai;

import com.dorvobex.zailai.activity.main.Luanch_Activity;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestCase {

    @Test
    public void tokenIsFetchedOnceAndKept() {
        Luanch_Activity activity = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
        idleFor(2000);
        waitFor(() -> !StringUtils.isEmpty(UserPreferences.getAccessToken()));
        String token = UserPreferences.getAccessToken();

        long sent = HttpManager.getInstance(activity).getRequestCounter().get();
        AppUtils.fetchAccessToken(activity, activity.setTag());
        assertEquals(sent, HttpManager.getInstance(activity).getRequestCounter().get());
        assertEquals(token, UserPreferences.getAccessToken());
    }
}
