/* Stand-in for the native library megjb that CmgameApplication loads: the real one is not
 * available here, so this builds an empty library that lets System.loadLibrary succeed. */
