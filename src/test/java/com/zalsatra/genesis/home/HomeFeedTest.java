package com.zalsatra.genesis.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalsatra.genesis.AppTestBase;
import com.zalsatra.genesis.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start job: the launcher's home feed shows the server's shops, a page at a time.
 */
public class HomeFeedTest extends AppTestBase {

    /**
     * The launcher lists the online shops of the server in order; the second page comes on
     * scrolling to the end (BasePageListFragment), none is asked after the last. The second start
     * reads page 1 from the cache (CACHE_FIRST_THEN_UPDATE) and still shows each shop once.
     */
    @Test
    public void launcherShowsServerShopsPageByPage() throws Exception {
        loginAs("1", "13800000000");
        List<String> serverShops = new ArrayList<>();
        for (JsonNode shop : new ObjectMapper().readTree(new File("stubs/server/stubserver/seed.json")).get("shops")) {
            if (!shop.path("offline").asBoolean()) {
                serverShops.add(shop.get("shopName").asText());
            }
        }
        for (int start = 0; start < 2; start++) {
            RecyclerView list = launch().findViewById(R.id.recycler_view);
            // the start loads page 1 more than once (cache, then network): let those settle first
            long settled = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > settled);
            Map<Integer, String> shown = new TreeMap<>();
            waitFor(() -> scrollDown(list, shown) && shown.size() >= serverShops.size());
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> scrollDown(list, shown) && System.currentTimeMillis() > end);
            assertEquals(serverShops, new ArrayList<>(shown.values()));
        }
        List<String> requests = server.requests();
        assertTrue(requests.toString(), requests.contains("GET /hj/unit/list?pageNo=2&pageSize=10"));
        assertTrue(requests.toString(), requests.stream().noneMatch(r -> r.contains("pageNo=3")));
    }

    /** Notes the shop names on screen by list position and scrolls on; true once at the end. */
    private static boolean scrollDown(RecyclerView list, Map<Integer, String> shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_shop_name);
            if (name != null) {
                shown.put(list.getChildAdapterPosition(row), name.getText().toString());
            }
        }
        list.scrollBy(0, list.getHeight() / 2);
        return !list.canScrollVertically(1);
    }
}
