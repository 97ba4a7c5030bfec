package com.miui.privacy;

import com.miui.privacy.bean.Result;

import io.reactivex.functions.Consumer;

/**
 * The report's result: PrivacyManager$1._lambda$onSucceed$0 marks the data reported.
 */
public final class _$$Lambda$PrivacyManager$1$LxF_ERxLpzRf0kLzcBZ2HbolyJ4 implements Consumer<Result> {
    public static final _$$Lambda$PrivacyManager$1$LxF_ERxLpzRf0kLzcBZ2HbolyJ4 INSTANCE = new _$$Lambda$PrivacyManager$1$LxF_ERxLpzRf0kLzcBZ2HbolyJ4();

    private _$$Lambda$PrivacyManager$1$LxF_ERxLpzRf0kLzcBZ2HbolyJ4() {
    }

    @Override
    public void accept(Result result) throws Exception {
        PrivacyManager$1._lambda$onSucceed$0(result);
    }
}
