/*
 * Calls the guest school-list endpoint through ApiManager against the local CampusServer and
 * checks the list that reaches the observer. onNextDo stores the result in an AtomicReference,
 * which the test reads after LoggedIn.await(schools).
 */
package com.belnevia.solrifen;


import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void schoolListComesFromTheServerThroughApiManager() throws Exception {
        final AtomicReference<List<TenantSimple>> schools = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getGuestTenantList(), new ApiObserver<List<TenantSimple>>() {
            @Override
            public void onNextDo(List<TenantSimple> tenants) {
                schools.set(tenants);
            }
        });
        LoggedIn.await(schools);
        assertEquals(3, schools.get().size());
        // Checking index 1 tests the order the server sends as well as the membership of the list.
        assertEquals("Lakeside College", schools.get().get(1).name);
    }
}
