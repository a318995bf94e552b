/*
 * Declares an empty class whose main method does nothing when run.
 */
package cn.vallatro.shunde.wxapi;

public class Snippet {
	public static void main(String[] args) {}
}
