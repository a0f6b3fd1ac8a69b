package com.taltalia.qvfun.me.model;

/** Whether a list shows its items (Normal) or lets the user pick items to delete (Edit). */
public enum EditMode {
    Normal,
    Edit
}
