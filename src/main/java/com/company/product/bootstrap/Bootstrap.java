/*
 * Program start: hands the command-line arguments to a new EntryPoint instance.
 */
package com.company.product.bootstrap;

public class Bootstrap {

    public static void main(String[] args) {
        new EntryPoint().start(args);
    }

}
