package com.mi.globallauncher.branchInterface;

import com.mi.globallauncher.advertise.BannerInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * Starts the drawer's commercial content.
 */
public interface ICommercialInit {
    /** The drawer has slid fully up: the banners for its top are fetched and handed to the consumer. */
    void initBranchOnScrollUpEnd(Consumer<List<BannerInfo>> consumer);
}
