/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package cn.zendelio.shop.mvp;

public interface BaseView {
}
