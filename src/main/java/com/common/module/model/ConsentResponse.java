package com.common.module.model;

/**
 * The answer of POST consent/policy-button. The app only sends the selection and reads nothing
 * back, so no field is mapped.
 */
public class ConsentResponse {
}
