package com.renlera.network.services;

import e2.s_2;

/** Service that handles media downloads. */
public class MyDownloadService extends s_2{}
