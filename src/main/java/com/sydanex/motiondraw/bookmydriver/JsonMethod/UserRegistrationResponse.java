package com.sydanex.motiondraw.bookmydriver.JsonMethod;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.LoginResponse;

/**
 * Reply of the user registration: the same single message as the other action calls.
 */
public class UserRegistrationResponse extends LoginResponse {
}
