package com.prisario.camera.activity.camera.adapter;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface AdapterMarker {
    //this is just a flag/indicator interface.
}
