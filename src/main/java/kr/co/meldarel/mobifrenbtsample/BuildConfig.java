package kr.co.meldarel.mobifrenbtsample;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
