/*
 * Stateless error consumer for the agreement report's subscribe; it hands the Throwable to
 * AgreementReporter.onReportError, which only logs it and leaves the reported flag unset.
 */
package com.miui.privacy;

import io.reactivex.functions.Consumer;

/**
 * The report failed: PrivacyManager$AgreementReporter.onReportError logs it.
 */
public final class PrivacyManager$LogReportFailure implements Consumer<Throwable> {
    public static final PrivacyManager$LogReportFailure INSTANCE = new PrivacyManager$LogReportFailure();

    private PrivacyManager$LogReportFailure() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        PrivacyManager$AgreementReporter.onReportError(throwable);
    }
}
