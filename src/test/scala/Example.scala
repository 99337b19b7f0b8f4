/**
 * Prints computeCoefficientsAndScores for "me" over the first test's sample ratings, without the
 * absent neighbour "gone".
 */
object Example {
  def main(args: Array[String]): Unit = {
    val ratings = Map(
      "t" -> List(("a", 4), ("b", 3)),
      "n1" -> List(("me", 4), ("a", 5), ("b", 3)),
      "n2" -> List(("a", 2), ("b", 4)),
      "n3" -> List(("me", 2), ("a", 1)))
    println(ComputeAll.computeCoefficientsAndScores("me", Map("t" -> List("n1", "n2", "n3")), ratings))
  }
}
