package com.galravan.photonim.imbase.base.mvp.base;

/**
 * Marks the IM models (chat, session) whose background work runs through ModelCallable.
 */
public interface IModel {
}
