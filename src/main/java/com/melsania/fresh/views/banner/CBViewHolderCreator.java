/*
 * Produces one object of the type parameter Holder per createHolder call.
 */
package com.melsania.fresh.views.banner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
