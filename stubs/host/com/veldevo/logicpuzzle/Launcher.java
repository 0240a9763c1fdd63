// The start of the game on this machine: Robolectric hosts the activity and GameHost drives its frames.
// mvn -q test -Dtest=Launcher -Dscript=FILE runs the script FILE (see GameHost.run) and prints what it shows.
package com.veldevo.logicpuzzle;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		try {
			String script = System.getProperty("script");
			host.run(script == null ? java.util.List.of("until 17") : Files.readAllLines(Paths.get(script)));
		} finally {
			host.log.forEach(System.out::println);
			if (host.mode() == 8) board();
			host.close();
		}
	}

	/** The board of the game on screen, a row a line (0 empty, 15 filled, 16 ×; colours once cleared). */
	private static void board() throws Exception {
		int[][] c = (int[][])GameHost.st("c_mas");
		for (int y = 0; y < (Integer)GameHost.st("mass_y"); y++) {
			System.out.println("board " + Arrays.toString(Arrays.copyOf(c[y], (Integer)GameHost.st("mass_x"))));
		}
	}
}
