/*
 * Stateless success consumer for the agreement report's subscribe; any Result, whatever its code,
 * goes to AgreementReporter.onReportResult, which sets the reported flag that makes
 * reportPrivacyDataIfNeeded return early.
 */
package com.miui.privacy;

import com.miui.privacy.bean.Result;

import io.reactivex.functions.Consumer;

/**
 * The report's result: PrivacyManager$AgreementReporter.onReportResult marks the data reported.
 */
public final class PrivacyManager$MarkDataReported implements Consumer<Result> {
    public static final PrivacyManager$MarkDataReported INSTANCE = new PrivacyManager$MarkDataReported();

    private PrivacyManager$MarkDataReported() {
    }

    @Override
    public void accept(Result result) throws Exception {
        PrivacyManager$AgreementReporter.onReportResult(result);
    }
}
