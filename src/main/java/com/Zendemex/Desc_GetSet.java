package com.Zendemex;

public class Desc_GetSet {
}
