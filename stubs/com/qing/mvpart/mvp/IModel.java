/* Stand-in for the MVP library (com.qing.mvpart): marker for a screen's model. */
package com.qing.mvpart.mvp;

public interface IModel {
}
