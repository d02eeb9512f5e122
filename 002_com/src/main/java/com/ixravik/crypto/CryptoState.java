package com.ixravik.crypto;

public class CryptoState {
    public static int count;
}
