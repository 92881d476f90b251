package com.Zendemex;

public class UnlimitCat_GetSet {
}
