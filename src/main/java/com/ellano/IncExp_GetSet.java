package com.ellano;

public class IncExp_GetSet {
}
