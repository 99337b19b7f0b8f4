/*
 * Checks ComputeAll's neighbour pairing, smoothed cosine similarity and rating lookup on small
 * hand-built lists of (id, rating) pairs.
 */
import org.junit.Assert.assertEquals
import org.junit.Test

class ComputeAllTest {
  @Test def computeCoefficientsAndScoresPairsEachNeighbourWithItsOwnRating(): Unit = {
    val t = List(("a", 4), ("b", 3))
    val n1 = List(("me", 4), ("a", 5), ("b", 3))
    val n3 = List(("me", 2), ("a", 1))
    val ratings = Map("t" -> t, "n1" -> n1, "n2" -> List(("a", 2), ("b", 4)), "n3" -> n3)
    val result = ComputeAll.computeCoefficientsAndScores("me", Map("t" -> List("n1", "n2", "gone", "n3")), ratings)
    // The expected map drops "gone", which has no ratings entry, and n2, which has no "me" rating;
    // n1 and n3 keep their own "me" ratings, 4 and 2.
    assertEquals(Map("t" -> List(("n1", 4.0, ComputeAll.cos_similarity(t, n1)), ("n3", 2.0, ComputeAll.cos_similarity(t, n3)))), result)
  }

  @Test def cosSimilarityCountsOnlySharedIdsAndIsSmoothed(): Unit = {
    // Only the shared id b enters the numerator (2*3=6), but the denominator
    // sqrt(125)=sqrt(1+4)*sqrt(9+16) uses every entry.
    assertEquals((6 + 0.00001) / (math.sqrt(125) + 0.00001) + 0.00001,
      ComputeAll.cos_similarity(List(("a", 1), ("b", 2)), List(("b", 3), ("c", 4))), 1e-12)
    assertEquals(1.00001, ComputeAll.cos_similarity(List(), List()), 1e-12)
    assertEquals(0.00001, ComputeAll.cos_similarity(List(("a", 4)), List()), 1e-12)
    // 2000 identical entries check that the result still stays at 1.00001.
    val many = (1 to 2000).toList.map(i => (i.toString, 5))
    assertEquals(1.00001, ComputeAll.cos_similarity(many, many), 1e-9)
  }

  @Test def retrieveRatingGivesZeroForAnAbsentId(): Unit = {
    assertEquals(5.0, ComputeAll.retrieveRating("b", List(("a", 1), ("b", 5))), 0.0)
    assertEquals(0.0, ComputeAll.retrieveRating("c", List(("a", 1))), 0.0)
  }
}
