package com.rallalio.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallalio.biaoge.TestSupport;
import com.rallalio.biaoge.net.HttpEngine;
import com.rallalio.biaoge.server.ApiServer;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static class Answer<T> extends BaseObserver<T> {
        T data;
        String fail;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
            done = true;
        }
    }

    @Test
    public void observerTakesSuccessFailureAndTransportErrorBranches() throws Exception {
        Answer<AgreeMentResponse> ok = new Answer<>();
        Answer<UserInfoResponse> noToken = new Answer<>();
        ApiServer server = TestSupport.startServer();
        try {
            HttpEngine.getAgreementInfo(ok);
            HttpEngine.getUserInfo(noToken);
            TestSupport.waitFor(() -> ok.done && noToken.done);
        } finally {
            server.stop();
        }
        assertNull(ok.fail);
        assertEquals("http://127.0.0.1:8866/www/agreement.html", ok.data.getUser_agreement());
        assertEquals("http://127.0.0.1:8866/www/privacy.html", ok.data.getPrivacy_policy());
        assertNull(noToken.data);
        assertEquals("请先登录", noToken.fail);
        Answer<AgreeMentResponse> down = new Answer<>();
        HttpEngine.getAgreementInfo(down);
        TestSupport.waitFor(() -> down.done);
        assertNull(down.data);
        assertTrue(down.fail.contains("127.0.0.1:8866"));
    }
}
