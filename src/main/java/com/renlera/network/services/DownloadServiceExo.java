/*
 * Subclasses M0.t_2 without adding or overriding any member.
 */
package com.renlera.network.services;

import M0.t_2;

public class DownloadServiceExo extends t_2{
}
