package com.sydanex.motiondraw.bookmydriver.Method;

/**
 * One offer row. No screen of the app reads offers yet, so it maps no key.
 */
public class OfferInfo {
}
