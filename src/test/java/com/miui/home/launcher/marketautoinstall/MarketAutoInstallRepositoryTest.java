/*
 * Checks how MarketAutoInstallRepository's static result handlers report to a CallBack, recording
 * each call as a string in mHeard. A non-empty link reaches onSuccess. An empty link or a request
 * error reaches onFailed with code 10001, the message "server data error" and the package. A null
 * callback is accepted and records nothing.
 */
package com.miui.home.launcher.marketautoinstall;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** What the deep-link request tells its caller: the link, or the server's data error. */
public class MarketAutoInstallRepositoryTest {
    private final List<String> mHeard = new ArrayList<>();
    private final MarketAutoInstallRepository.CallBack mCallBack = new MarketAutoInstallRepository.CallBack() {
        @Override
        public void onSuccess(String deepLink) {
            mHeard.add("success " + deepLink);
        }

        @Override
        public void onFailed(String code, String msg, String pkg) {
            mHeard.add(code + " " + msg + " " + pkg);
        }
    };

    @Test
    public void emptyLinkOrFailedRequestIsAServerDataErrorAndNoListenerHearsNothing() throws Exception {
        MarketAutoInstallRepository.onDeepLinkResult(mCallBack, "a.b", "market://details?id=a.b");
        MarketAutoInstallRepository.onDeepLinkResult(mCallBack, "a.b", "");
        MarketAutoInstallRepository.onDeepLinkError(mCallBack, "a.b", new NullPointerException("url == null"));
        // A null callback must not throw; that is why the expected list has only three entries.
        MarketAutoInstallRepository.onDeepLinkResult(null, "a.b", "");
        assertEquals(List.of("success market://details?id=a.b", "10001 server data error a.b", "10001 server data error a.b"), mHeard);
    }
}
