/*
 * Converts REST section entities into Section models and attaches to each section the categories
 * whose section code equals its own. transform streams the sections, getMatchingCategories filters
 * the full category list into a section/category-list pair, and map builds the Section, turning
 * the matched categories into Category models through a shared CategoryEntityMapper.
 * transformSimple blocks on the same pipeline for synchronous callers.
 */
package com.collection.numizon.data.rest.mapper;

import android.util.Pair;

import com.collection.numizon.data.model.Section;
import com.collection.numizon.data.rest.entity.CategoryEntity;
import com.collection.numizon.data.rest.entity.SectionEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class SectionEntityMapper {

    private CategoryEntityMapper categoryMapper = new CategoryEntityMapper();

    /**
     * concatMap keeps the output in the order of sectionEntityList, and every section rescans the
     * whole category list, so work grows as sections times categories; an empty section list
     * yields an empty result list.
     */
    public Single<List<Section>> transform(List<SectionEntity> sectionEntityList, List<CategoryEntity> categoryEntityList){
        return Observable.fromIterable(sectionEntityList)
                .concatMap(sectionEntity -> getMatchingCategories(sectionEntity, categoryEntityList))
                .map(sectionEntityListPair -> map(sectionEntityListPair.first, sectionEntityListPair.second))
                .toList();
    }

    public List<Section> transformSimple(List<SectionEntity> sectionEntityList, List<CategoryEntity> categoryEntityList){
        return transform(sectionEntityList, categoryEntityList).blockingGet();
    }

    /**
     * The nested transformSimple blocks, so the category mapping runs on whichever thread is
     * evaluating this stream.
     */
    private Section map(SectionEntity entity, List<CategoryEntity> categories) {
        return new Section(entity.getSectionCode(),
                categoryMapper.transformSimple(categories),
                entity.getSectionName(),
                entity.getCountryCode());
    }

    /**
     * toList always emits, even when nothing matches, so each section gives exactly one pair,
     * possibly with an empty list; a null category section code makes the filter throw and fails
     * the whole transform.
     */
    private Observable<Pair<SectionEntity, List<CategoryEntity>>> getMatchingCategories(SectionEntity sectionEntity, List<CategoryEntity> categoryEntityList) {
        return Observable.fromIterable(categoryEntityList)
                .filter(categoryEntity -> categoryEntity.getSectionCode().contentEquals(sectionEntity.getSectionCode()))
                .toList()
                .map(categoryList -> new Pair<>(sectionEntity, categoryList))
                .toObservable();
    }
}
