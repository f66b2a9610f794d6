package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body of a login: depot user, password and the caller's IP.
 */
@Getter
@Setter
@NoArgsConstructor
public class LoginRequestModel {
    private String user;
    private String passwd;
    private String ip;
}
