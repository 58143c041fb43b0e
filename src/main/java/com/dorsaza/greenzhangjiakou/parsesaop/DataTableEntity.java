/*
 * Class with no fields or methods; only its type is declared.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

public class DataTableEntity {
}
