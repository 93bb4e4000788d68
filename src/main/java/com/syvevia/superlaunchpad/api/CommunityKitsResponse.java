package com.syvevia.superlaunchpad.api;

import com.syvevia.superlaunchpad.model.CommunityKit;

import java.util.List;

/**
 * One page of community kits as the kits server answers it.
 */
public class CommunityKitsResponse {

    private List<CommunityKit> kits;

    public List<CommunityKit> getKits() {
        return kits;
    }
}
