/*
 * Orders products by ascending sort number. Integer.compare avoids the overflow that subtraction
 * could cause.
 */
package com.collection.numizon.app.catalog.issuingcat;

import com.collection.numizon.data.model.Product;

import java.util.Comparator;

class ProductComparator implements Comparator<Product> {
  @Override
  public int compare(Product p1, Product p2) {
    return Integer.compare(p1.getSortNb(), p2.getSortNb());
  }
}
